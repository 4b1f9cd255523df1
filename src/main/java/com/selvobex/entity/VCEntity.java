package com.selvobex.entity;

/**
 * Reply of sending an SMS code: only success and message.
 */
public class VCEntity extends BaseEntity {
}
