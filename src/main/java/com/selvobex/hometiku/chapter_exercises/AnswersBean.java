/*
 * Mutable pair of a question id and the option the user picked, with a toString that prints both
 * fields in quotes.
 */
package com.selvobex.hometiku.chapter_exercises;

public class AnswersBean {

    private String question_id;
    private String user_option;

    public AnswersBean(String question_id, String user_option) {
        this.question_id = question_id;
        this.user_option = user_option;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getUser_option() {
        return user_option;
    }

    public void setUser_option(String user_option) {
        this.user_option = user_option;
    }

    @Override
    public String toString() {
        // Null fields print as the word null inside the quotes, for example user_option='null'.
        return "AnswersBean{" +
                "question_id='" + question_id + '\'' +
                ", user_option='" + user_option + '\'' +
                '}';
    }
}
