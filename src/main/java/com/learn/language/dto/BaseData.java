package com.learn.language.dto;

/**
 * Base of the word DTOs: every row has an id.
 */
public class BaseData {

    public int id;

}
