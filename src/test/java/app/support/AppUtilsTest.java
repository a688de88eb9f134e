/*
 * Checks the AppUtils helpers that work on plain strings and DTOs, with no Android runtime
 * involved.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.learn.language.dto.DetailDTO;

import org.junit.Test;

import java.util.ArrayList;

public class AppUtilsTest {

    @Test
    public void isSimilarMatchesAtSeventyPercentIgnoringCase() {
        // The words differ in case and by one extra letter, yet still count as similar.
        assertTrue(AppUtils.isSimilar("Rumah", "rumahh"));
        assertFalse(AppUtils.isSimilar("kitten", "sitting"));
        // Two empty strings are expected not to count as similar.
        assertFalse(AppUtils.isSimilar("", ""));
    }

    @Test
    public void textChecksAndCleanUp() {
        assertTrue(AppUtils.isBlank(""));
        assertTrue(AppUtils.isBlank(" "));
        // The literal text "null" counts as blank, just as empty and whitespace-only strings do.
        assertTrue(AppUtils.isBlank("null"));
        assertFalse(AppUtils.isBlank("kata"));
        assertTrue(AppUtils.isEmptyOrNull("null"));
        // Unlike isBlank, isEmptyOrNull does not treat a single space as empty.
        assertFalse(AppUtils.isEmptyOrNull(" "));
        assertFalse(AppUtils.isPresent(false, " "));
        assertTrue(AppUtils.isPresent(false, "kata"));
        // The parenthesised part, the comma and the "!" are removed and the spaces on either side
        // are kept, which leaves "Hello" and "friend" separated by two spaces.
        assertEquals("Hello  friend", AppUtils.cleanText("Hello (formal), friend!"));
        assertEquals("3/10", AppUtils.formatFraction(3, 10));
    }

    @Test
    public void getTranslationReadsTheLanguageColumn() {
        DetailDTO dto = new DetailDTO();
        dto.english = "house";
        dto.polish = "dom";
        dto.polish1 = " domek ";
        assertEquals("dom", AppUtils.getTranslation("polish", dto, true));
        // With false, the polish1 column is read and its surrounding spaces are trimmed.
        assertEquals("domek", AppUtils.getTranslation("polish", dto, false));
        // A language with no column falls back to the English word.
        assertEquals("house", AppUtils.getTranslation("german", dto, false));
        // A known language whose columns are both unset yields an empty string.
        assertEquals("", AppUtils.getTranslation("finnish", dto, false));
    }

    @Test
    public void indexOfIdFindsTheFirstMatch() {
        ArrayList<DetailDTO> words = new ArrayList<>();
        for (int id : new int[]{5, 7, 7}) {
            DetailDTO dto = new DetailDTO();
            dto.id = id;
            words.add(dto);
        }
        assertEquals(0, AppUtils.indexOfId(words, 5));
        // Id 7 appears at indexes 1 and 2, and the first one wins.
        assertEquals(1, AppUtils.indexOfId(words, 7));
        assertEquals(-1, AppUtils.indexOfId(words, 9));
    }
}
