package com.selvobex.entity;

/**
 * Reply of sending an SMS code for binding an account.
 */
public class IndexSendSmsBean extends BaseEntity {
}
