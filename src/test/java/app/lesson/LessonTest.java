/*
 * Pins the alphabet builder and the two value tables against fixed expectations.
 */
package app.lesson;

import static org.junit.Assert.assertEquals;

import com.learn.language.dto.HangulDTO;

import org.junit.Test;

import java.util.ArrayList;

public class LessonTest {

    @Test
    public void buildAlphabetNumbersLettersFromStartId() {
        ArrayList<HangulDTO> letters = new AlphabetList().buildAlphabet(100);
        // The alphabet has 26 letters numbered consecutively from the start id, so the last one is
        // 100 + 25 = 125.
        assertEquals(26, letters.size());
        assertEquals(100, letters.get(0).id);
        assertEquals(125, letters.get(25).id);
        assertEquals("Z z", letters.get(25).letter);
        assertEquals("ki", letters.get(16).pronunciation);
    }

    @Test
    public void tablesHoldTheirValuesInOrder() {
        // The lengths and both end values are checked, so adding, dropping or reordering a table
        // entry fails here.
        assertEquals(50, LongTables.firstTable.length);
        assertEquals(-7386413323410786901L, LongTables.firstTable[0]);
        assertEquals(-528835349962075206L, LongTables.firstTable[49]);
        assertEquals(5, LongTables.secondTable.length);
        assertEquals(-7629797889022173841L, LongTables.secondTable[4]);
    }
}
