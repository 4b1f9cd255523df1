package com.selvobex.hometiku.project_qustions.bean;

import com.selvobex.entity.BaseEntity;

/**
 * Reply of collecting a plan task's gold coins: only success and message.
 */
public class ReceiveGoldCoinBean extends BaseEntity {
}
