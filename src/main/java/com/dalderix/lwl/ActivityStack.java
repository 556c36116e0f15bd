/*
 * Keeps a process-wide stack of open activities held through weak references, so being tracked
 * never keeps an activity alive. Activities are pushed, popped or removed one at a time, and
 * finishAll drains the stack, finishing each one still reachable; every change locks on the shared
 * stack.
 */
package com.dalderix.lwl;

import com.dalderix.lwl.activity.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class ActivityStack {

	private static ActivityStack instance;
	private static Stack<WeakReference<BaseActivity>> activities = new Stack<WeakReference<BaseActivity>>();

	
	private ActivityStack() {
		
	}
	
	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public static Stack<WeakReference<BaseActivity>> getActivities() {
		return activities;
	}

	public void push(BaseActivity activity) {
		if (activities == null) {
			activities = new Stack<WeakReference<BaseActivity>>();
		}
		synchronized (activities) {
			activities.push(new WeakReference<BaseActivity>(activity));
		}
	}

	/**
	 * Returns null both for an empty stack and for an entry whose activity has already been
	 * collected, so callers can't tell the two apart.
	 */
	public BaseActivity pop() {
		synchronized (activities) {
			if (activities.isEmpty()) {
				return null;
			}

			WeakReference<BaseActivity> ref = activities.pop();
			if (ref != null)
				return ref.get();
			else
				return null;
		}
	}

	public void remove(BaseActivity activity) {
		synchronized (activities) {
			for (WeakReference<BaseActivity> ref : activities) {
				BaseActivity a = ref.get();
				if (a != null)
					if (a == activity) {
						// Breaking right after the removal stops the loop from iterating further
						// over the stack it just changed.
						activities.remove(ref);
						break;
					}
			}
		}
	}
	
	public void finishAll() {
		synchronized (activities) {			
			while (!activities.isEmpty()) {
				BaseActivity a = pop();
				if (a != null)
					a.finish();
			}
		}
	}

}
