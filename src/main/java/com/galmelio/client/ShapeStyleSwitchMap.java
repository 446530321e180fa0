package com.galmelio.client;

import com.galmelio.client.protocol.ShapeStyle;

class ShapeStyleSwitchMap
{
	// Case number for each ShapeStyle, indexed by its ordinal
	static final int[] shapeStyleCases = new int[ShapeStyle.values().length];

	/**
	 * Constants not set here keep slot value 0. A constant missing at runtime leaves its slot 0
	 * instead of failing class setup.
	 */
	static
	{
		try
		{
			shapeStyleCases[ShapeStyle.CIRCLE_INVISIBLE.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}

		try
		{
			shapeStyleCases[ShapeStyle.CIRCLE_VISIBLE.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}

		try
		{
			shapeStyleCases[ShapeStyle.RECTANGLE_INVISIBLE.ordinal()] = 3;
		}
		catch (NoSuchFieldError e)
		{
		}
	}
}
