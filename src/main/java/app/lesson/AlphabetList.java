package app.lesson;

import com.learn.language.dto.HangulDTO;

import java.util.ArrayList;

/**
 * Builds the fixed 26-letter Latin alphabet as lesson items.
 */
public class AlphabetList {

    /**
     * Returns a new list on each call, one entry per letter from A to Z. id is bumped after each
     * add, so the ids run from startId for A through startId + 25 for Z. Inserting a letter
     * mid-list shifts all later ids.
     */
    public ArrayList<HangulDTO> buildAlphabet(int startId) {

        ArrayList<HangulDTO> wordList = new ArrayList<>();

        int id = startId;

        // Each entry passes the upper and lower case pair, the letter's name as spelled here, and
        // the lowercase letter alone.
        wordList.add(new HangulDTO(id, "A a", "a", "a")); id++;
        wordList.add(new HangulDTO(id, "B b", "be", "b")); id++;
        wordList.add(new HangulDTO(id, "C c", "ce", "c")); id++;
        wordList.add(new HangulDTO(id, "D d", "de", "d")); id++;
        wordList.add(new HangulDTO(id, "E e", "e", "e")); id++;
        wordList.add(new HangulDTO(id, "F f", "ef", "f")); id++;
        wordList.add(new HangulDTO(id, "G g", "ge", "g")); id++;
        wordList.add(new HangulDTO(id, "H h", "ha", "h")); id++;
        wordList.add(new HangulDTO(id, "I i", "i", "i")); id++;
        wordList.add(new HangulDTO(id, "J j", "je", "j")); id++;
        wordList.add(new HangulDTO(id, "K k", "ka", "k")); id++;
        wordList.add(new HangulDTO(id, "L l", "el", "l")); id++;
        wordList.add(new HangulDTO(id, "M m", "em", "m")); id++;
        wordList.add(new HangulDTO(id, "N n", "en", "n")); id++;
        wordList.add(new HangulDTO(id, "O o", "o", "o")); id++;
        wordList.add(new HangulDTO(id, "P p", "pe", "p")); id++;
        wordList.add(new HangulDTO(id, "Q q", "ki", "q")); id++;
        wordList.add(new HangulDTO(id, "R r", "er", "r")); id++;
        wordList.add(new HangulDTO(id, "S s", "es", "s")); id++;
        wordList.add(new HangulDTO(id, "T t", "te", "t")); id++;
        wordList.add(new HangulDTO(id, "U u", "u", "u")); id++;
        wordList.add(new HangulDTO(id, "V v", "fe", "v")); id++;
        wordList.add(new HangulDTO(id, "W w", "we", "w")); id++;
        wordList.add(new HangulDTO(id, "X x", "eks", "x")); id++;
        wordList.add(new HangulDTO(id, "Y y", "ye", "y")); id++;
        wordList.add(new HangulDTO(id, "Z z", "zet", "z")); id++;

        return wordList;
    }

}
