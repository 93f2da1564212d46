package com.evrorex.tp005.activity;

/**
 * 个人中心, as the home's toGeren opens it.
 */
public class UserCenterActivity2 extends UserCenterActivity1 {
}
