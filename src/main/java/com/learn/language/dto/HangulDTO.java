/*
 * Holds one alphabet-lesson entry, its displayed letter, pronunciation and sound string, numbered
 * by the id inherited from BaseData.
 */
package com.learn.language.dto;

/**
 * One letter of an alphabet lesson.
 */
public class HangulDTO extends BaseData {

    public String letter;
    public String pronunciation;
    public String sound;

    public HangulDTO(int id, String letter, String pronunciation, String sound) {
        this.id = id;
        this.letter = letter;
        this.pronunciation = pronunciation;
        this.sound = sound;
    }

}
