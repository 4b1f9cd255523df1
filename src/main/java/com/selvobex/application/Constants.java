package com.selvobex.application;

/**
 * App-wide mutable values.
 */
public class Constants {

    /** The subject (科目) id selected on the question-bank tab; "" until one is chosen. */
    public static String SUBJECTID = "";
}
