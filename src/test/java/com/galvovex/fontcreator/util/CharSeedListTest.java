/*
 * Checks the seed list from CacheUtil.getCharEntries: its size, the level assigned by position,
 * hex codes that match each character, and that no code repeats.
 */
package com.galvovex.fontcreator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;

/** The seed list behind every font's character table: 898 level-1, 953 level-2, the rest level 0. */
@RunWith(RobolectricTestRunner.class)
public class CharSeedListTest {

    @Test
    public void levelsFollowTheOrderOfTheList() {
        List<CacheUtil.CharEntry> entries = CacheUtil.getCharEntries();
        assertEquals(6886, entries.size());
        HashSet<String> codes = new HashSet<String>();
        for (int i = 0; i < entries.size(); i++) {
            CacheUtil.CharEntry entry = entries.get(i);
            // Indexes 0 to 897 are level 1, and 898 to 1850 (898 + 953 = 1851) are level 2. So i =
            // 1850 gives 2 and i = 1851 gives 0.
            int level = i < 898 ? 1 : i < 898 + 953 ? 2 : 0;
            assertEquals(entry.code, level, entry.category);
            // The code is the first character's value as at least four uppercase hex digits. For
            // example, '一' gives "4E00".
            assertEquals(String.format("%04X", (int) entry.fontChar.charAt(0)), entry.code);
            // HashSet.add returns false for a code already seen, which fails on the duplicate and
            // reports it.
            assertTrue(entry.code, codes.add(entry.code));
        }
    }
}
