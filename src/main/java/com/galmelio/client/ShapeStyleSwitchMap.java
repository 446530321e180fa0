/*
 * Builds, once when the class loads, a table from each ElementShape ordinal to a small case
 * number.
 */
package com.galmelio.client;

import com.galmelio.client.protocol.ElementShape;

class ShapeStyleSwitchMap
{
	// Case number for each ElementShape, indexed by its ordinal
	static final int[] shapeStyleCases = new int[ElementShape.values().length];

	/**
	 * CIRCLE_INVISIBLE maps to 1, CIRCLE_VISIBLE to 2 and RECTANGLE_INVISIBLE to 3. Any other
	 * shape keeps the default 0, as does one whose constant is missing when its NoSuchFieldError
	 * is caught.
	 */
	static
	{
		try
		{
			shapeStyleCases[ElementShape.CIRCLE_INVISIBLE.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}

		try
		{
			shapeStyleCases[ElementShape.CIRCLE_VISIBLE.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}

		try
		{
			shapeStyleCases[ElementShape.RECTANGLE_INVISIBLE.ordinal()] = 3;
		}
		catch (NoSuchFieldError e)
		{
		}
	}
}
