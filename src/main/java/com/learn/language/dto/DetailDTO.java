package com.learn.language.dto;

/**
 * A word with its translations, one public field per column, so that AppUtils.getFieldText can read a
 * column by name. Each language has its plain column and its "1" column.
 */
public class DetailDTO extends BaseData {

    public String english;
    public String finnish;
    public String finnish1;
    public String hungarian;
    public String hungarian1;
    public String italian;
    public String italian1;
    public String norwegian;
    public String norwegian1;
    public String polish;
    public String polish1;
    public String portuguese;
    public String portuguese1;
    public String romanian;
    public String romanian1;
    public String turkish;
    public String turkish1;
    public String vietnamese;
    public String vietnamese1;

}
