package com.selvobex.entity;

/**
 * Reply of saving a profile field: only success and message.
 */
public class SaveUserInfoBean extends BaseEntity {
}
