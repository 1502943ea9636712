package com.galvovex.fontcreator.creator.camera;

/**
 * One character (its hex code) and its pinyin, copied from a CharEntry record. Both stay null
 * until set.
 */
public class CharacterItem {
    private String character;

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    private String pinyin;
}
