package com.cyrelia.pay.resources;

import android.content.Context;

public class ResourceUtils {

	/**
	 * The id of the colour of that name in the package of the given context.
	 */
	public static int getColorId(Context context, String name) {
		return context.getResources().getIdentifier(name, "color", context.getPackageName());
	}
}
