package com.selvobex.entity;

/**
 * Reply of signing up for a mock exam: only success and message.
 */
public class TKEnrollBean extends BaseEntity {
}
