package org.a.a.builder;

import android.content.Context;
import android.os.Bundle;

public abstract class AbstractIntentBuilder<I extends AbstractIntentBuilder<I>>
		extends IntentBuilder<I> {
	protected Bundle extras;
	public AbstractIntentBuilder(Context context,
			Class<?> targetComponent) {
		super(context, targetComponent);
	}

	public abstract BuilderResult prepare(int flags);

	public final BuilderResult build() {
		// The result of prepare is discarded. build always returns a new BuilderResult.
		prepare(-1);
		return new BuilderResult(context);
	}
}
