package com.dalderix.lwl.fragment;

import java.util.TimerTask;

class CountdownTask2 extends TimerTask {

  final RegisterFragment fragment;

  CountdownTask2(RegisterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.handler.sendEmptyMessage(1);
  }
}
