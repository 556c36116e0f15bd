/*
 * An empty BaseActivity subclass that adds no views or behavior of its own.
 */
package com.dalderix.lwl.activity;

public class PersonalActivity extends BaseActivity {

}
