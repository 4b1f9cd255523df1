package com.selvobex.application;

/**
 * App-wide mutable values.
 */
public class Constants {

    /** The chosen subject (科目) id, as SPManager stores it (MajorId); "" until one is chosen. */
    public static String SUBJECTID = "";
}
