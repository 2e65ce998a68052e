/*
 * Abstract base for content providers that keeps a private per-thread Boolean named inTransaction.
 */
package com.mivorio.dev859449.app1007337;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
	private final ThreadLocal<Boolean> inTransaction = new ThreadLocal<>();
}
