package com.selvobex.hometiku.test_formula.bean;

import com.selvobex.entity.BaseEntity;

/**
 * Reply of saving a state (collected, remembered, ...): only success and message.
 */
public class SaveTestPointKnackStatusBean extends BaseEntity {
}
