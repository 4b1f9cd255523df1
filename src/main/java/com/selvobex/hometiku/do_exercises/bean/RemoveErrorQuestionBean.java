package com.selvobex.hometiku.do_exercises.bean;

import com.selvobex.entity.BaseEntity;

/**
 * Reply of removing a question from the error book: only success and message.
 */
public class RemoveErrorQuestionBean extends BaseEntity {
}
