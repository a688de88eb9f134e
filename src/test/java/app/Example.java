/*
 * Prints sample output from the helpers that run without an Android runtime. It shows the alphabet
 * numbered from id 1, a similarity check, text clean-up, a translation lookup and the sizes of
 * both value tables.
 */
package app;

import app.lesson.AlphabetList;
import app.lesson.LongTables;
import app.support.AppUtils;

import com.learn.language.dto.DetailDTO;
import com.learn.language.dto.HangulDTO;

/**
 * Calls the helpers that need no Context: run it with the README's example command.
 */
public class Example {

    public static void main(String[] args) {
        for (HangulDTO letter : new AlphabetList().buildAlphabet(1)) {
            System.out.println(letter.id + " " + letter.letter + " (" + letter.pronunciation + ")");
        }
        System.out.println("Rumah ~ rumahh: " + AppUtils.isSimilar("Rumah", "rumahh"));
        System.out.println("cleaned: " + AppUtils.cleanText("Selamat pagi (formal), teman!"));
        DetailDTO word = new DetailDTO();
        word.english = "house";
        word.polish = "dom";
        // Passing true reads the plain polish column, so this prints "dom", as AppUtilsTest also
        // expects.
        System.out.println("polish: " + AppUtils.getTranslation("polish", word, true));
        System.out.println("tables: " + LongTables.firstTable.length + " and " + LongTables.secondTable.length + " values");
    }
}
