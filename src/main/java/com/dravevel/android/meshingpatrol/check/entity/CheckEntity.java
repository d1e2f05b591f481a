package com.dravevel.android.meshingpatrol.check.entity;

/**
 * Element type of MineCheckActivity's check list, which nothing fills.
 */
public class CheckEntity {
}
