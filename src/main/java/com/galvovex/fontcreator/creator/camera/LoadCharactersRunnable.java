/*
 * Loads one font's characters for the current user from UserFontDatabase and splits them into the
 * lists behind the fragment's groups. A first block holds the first threshold records. The rest
 * are grouped by the first letter of their sort key and matched against the remaining group labels
 * in order. Groups that receive no characters are removed. The static fields and fragment.groups
 * are written on this worker thread. The callback always runs at the end, even with null or empty
 * records.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.creator.write.FontListCallbackBase;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.model.UserSession;

import java.util.ArrayList;

class LoadCharactersRunnable implements Runnable {
    final FontListCallbackBase callback;
    final CharacterListFragment fragment;
    LoadCharactersRunnable(CharacterListFragment fragment,FontListCallbackBase callback){
        this.fragment=fragment;
        this.callback=callback;
    }
    @Override
    public void run() {
        int typingThresold;         //第一组的字数，可能是初，可能是中，也可能是"#A-Z"的某个
        // Everything below runs only when this returns at least one record.
        CharacterListFragment.characterRecords = UserFontDatabase.databaseName().getDisplayChars(UserSession.getInstance().getUserId(), fragment.fontId);
        if (CharacterListFragment.characterRecords != null&&CharacterListFragment.characterRecords.size()>0) {
            CharacterListFragment.groupedCharacters = new ArrayList<>();
            ArrayList<CharacterItem> characterList = new ArrayList<>();

            typingThresold = FontConfig.getInstance().getCurrentThreshold(UserSession.getInstance().getUserId(), fragment.fontId) ;
            // Capped at 1851, so threshold 6886 still takes only 1851 records into the first
            // group.
            if(typingThresold>1851) typingThresold=1851;
            int groupIndex = 0;         //分组块
            // Starts the letter walk at index typingThresold. The first-group loop also leaves i
            // there when it runs.
            int i = typingThresold;

            if (typingThresold > 0) {                                 //在第一个分组里面
                // Takes records 0 to threshold−1 in stored order. There must be at least that many
                // records.
                for ( i = 0; i < typingThresold; i++) {
                    String pinyin = CharacterListFragment.characterRecords.get(i).pinyin;
                    String character = CharacterListFragment.characterRecords.get(i).code;
                    CharacterItem characterRecord = new CharacterItem();
                    characterRecord.setPinyin(pinyin);
                    characterRecord.setCharacter(character);

                    characterList.add(characterRecord);
                }

                CharacterListFragment.groupedCharacters.add(characterList);
                groupIndex = 1;         //默认第一个分组已经确定
            }

            //继续根据首字母分块
            characterList = new ArrayList<>();
            // The walk only moves forward through groups, so records must arrive ordered by group
            // key. A key whose group is already behind the walk forces every remaining group to be
            // removed.
            for (; i < CharacterListFragment.characterRecords.size(); i++) {
                String letter = CharacterListFragment.characterRecords.get(i).sortKey;
                letter = CharacterListFragment.groupKeyFor(fragment, letter);
                String pinyin = CharacterListFragment.characterRecords.get(i).pinyin;
                String character = CharacterListFragment.characterRecords.get(i).code;

                // Stops once every label has been used. Any remaining records are left out.
                if(groupIndex>=fragment.groups.size())                  //超过分组总数退出循环
                    break;

                // Example: the walk is at group "A" and a record's key is "A", so the record is
                // added to the current list.
                if (String.valueOf(letter.charAt(0)).equalsIgnoreCase(fragment.groups.get(groupIndex).getText())) {  //当前组
                    CharacterItem character1 = new CharacterItem();
                    character1.setPinyin(pinyin);
                    character1.setCharacter(character);

                    characterList.add(character1);
                } else if (characterList.size() > 0) {          //换组
                    CharacterListFragment.groupedCharacters.add(characterList);
                    characterList = new ArrayList<>();
                    i--;
                    groupIndex++;
                }
                else{                                           //当前分组没有字，移除该分组
                    // After the removal, groupIndex points at the next label, and i-- retests the
                    // same record against it. Example: at "B" with a key "C" and nothing
                    // collected, "B" is dropped.
                    fragment.groups.remove(groupIndex);
                    i--;
                }
            }

            //最后一个修正
            if(characterList.size()>0 ){
                CharacterListFragment.groupedCharacters.add(characterList);
            }

            // Drops trailing labels that never received characters, such as "#" when the last key
            // is "Z". This keeps both lists the same size for the adapter.
            while(fragment.groups.size()>CharacterListFragment.groupedCharacters.size()){
                fragment.groups.remove(fragment.groups.size()-1);
            }
        }

        // Receives the static field, which stays null or empty when nothing was loaded.
        callback.onFontListLoaded(CharacterListFragment.characterRecords);
    }
}
