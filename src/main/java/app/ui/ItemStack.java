/*
 * Holds e_2 items on a stack. releaseAll calls c() on every item from bottom to top and then
 * empties the stack.
 */
package app.ui;

import com.alipay.sdk.m.x.e_2;

import java.util.Iterator;
import java.util.Stack;

/**
 * 堆栈结构的队列
 *
 */
public class ItemStack {

	public Stack<e_2> items = new Stack<>();

	/**
	 * 释放所有数据
	 */
	public void releaseAll() {
		if (this.isEmpty()) {
			return;
		}
		Iterator<e_2> it = this.items.iterator();
		while (it.hasNext()) {
			e_2 data = it.next();
			data.c();
		}
		this.items.clear();
	}

	public void push(e_2 data) {
		this.items.push(data);
	}

	public boolean isEmpty() {
		return this.items.isEmpty();
	}

	/**
	 * Throws EmptyStackException when the stack is empty, so check isEmpty first.
	 */
	public e_2 pop() {
		return this.items.pop();
	}
}
