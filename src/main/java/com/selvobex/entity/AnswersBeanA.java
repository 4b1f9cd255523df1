package com.selvobex.entity;

/**
 * Value type of the answer map in FastPracticeTiA and TikuStartActivity (the options belonging to
 * a list of AnswersBean). The map is declared but never filled, so no members are needed.
 */
public class AnswersBeanA {
}
