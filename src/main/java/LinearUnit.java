import java.awt.Color;
import java.awt.Graphics;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.StringTokenizer;

/**
 * Graphic unit (X or Y axis)
 */
public class LinearUnit extends Element {
	/** Y axis. */
	public boolean yAxis = false;
	/** Label. */
	public String label = "";
	/** Start point. */
	public float start;
	/** Increment. */
	public float step;
	/** Start int value. */
	public int startInt;
	/** Increment int value. */
	public int stepInt;
	/** Parsed boolean.*/
	public boolean parsed = true;
	/** Integral values. */
	public boolean integral = true;
	/** Last parsed int value. */
	public int intValue;
	/** Last parsed float value. */
	public float floatValue;
	/** Used to format unit values. */
	private NumberFormat format = null;
	/** Min value text. */
	private String minText = "";
	/** Max value text. */
	private String maxText = "";
	/** Number of integer digits. */
	private int digits = 0;
	/** limit. */
	public float limit;
	/** boolean: is limit or not */
	public boolean hasLimit = false;
	/** Limit value. */
	public float limitValue = 0;
	/** Draw y axis in log mode (value !=0:logScale, ==0:easyscale)*/
	public double logScale = 0;

	/**
	 * Sets defaults values.
	 */
	public LinearUnit() {
		this(1007, -1, "", "");
	}

	/**
	 * Creates a LinearUnit for given parameters.
	 * @param displayId
	 * @param stamping
	 * @param name
	 * @param comment
	 */
	public LinearUnit(int displayId, int stamping, String name, String comment) {
		super(displayId, stamping, name, comment);
	}

	/**
	 * Loads values.
	 * @param in
	 * @return length of the text, or -1 on failure
	 */
	@Override
	public int load(String in) {
		int length = -1;
		try {
			integral = true;
			// Fields are axis (x or y), label, start, step, an optional limit and an optional
			// value shown from the limit on. Any other axis text keeps the previous yAxis.
			StringTokenizer tokenizer = new StringTokenizer(in, "\t;");
			String axis = tokenizer.nextToken();
			if (axis.equals("x")) {
				yAxis = false;
			}
			else if (axis.equals("y")) {
				yAxis = true;
			}
			// A missing axis or label is caught below and makes load return -1. Otherwise the
			// whole input length is returned.
			label = tokenizer.nextToken();
			boolean integral1, integral2;
			// test consistence int/float
			try {
				integral1 = isIntegral(tokenizer.nextToken());
				startInt = intValue;
				start = floatValue;
				integral2 = isIntegral(tokenizer.nextToken());
				stepInt = intValue;
				step = floatValue;
				integral = integral1 && integral2;
			}
			catch (Exception ee) {
				parsed = false;
			}

			// test if a limit value exists
			try {
				// hasLimit is set only once the limit parses. A malformed limit or value is
				// skipped silently, and neither is cleared by a later load.
				if (tokenizer.hasMoreTokens()) {
					limit = Float.valueOf(tokenizer.nextToken().trim()).floatValue();
					hasLimit = true;
					if (tokenizer.hasMoreTokens()) {
						limitValue = Float.valueOf(tokenizer.nextToken().trim()).floatValue();
					}
				}
			}
			catch (Exception ee) {}

			length = in.length();
		}
		catch (Exception e) {
			System.out.println("! GUnit.load() failed, " + e.getMessage());
		}
		return length;
	}

	/**
	 * Tries to parse in order to see if it is an integer or a float and stores
	 * the parsed values.
	 * @param in String
	 * @return true if we has an integer or false otherwise
	 */
	public boolean isIntegral(String in) {
		// This stores floatValue and intValue as side effects, and load reads them right after
		// each call. The cast truncates toward zero, so 2.5 gives intValue 2 and false.
		floatValue = Float.valueOf(in.trim()).floatValue();
		intValue = (int) floatValue;
		float f = intValue;
		return floatValue == f;
	}

	public boolean isIntegralText(String in) {
		floatValue = Float.valueOf(in.trim()).floatValue();
		intValue = (int) floatValue;
		float f = intValue;
		// This is stricter than isIntegral: the text must also hold no exponent and no decimal
		// point, so 3.0 is not integral here.
		return floatValue == f & in.toLowerCase().indexOf("e") < 0 & in.trim().indexOf(".") < 0;
	}

	/**
	 * Sets min value text to dynamically adapt format.
	 * @param minText
	 */
	public void setMinText(String minText) {
		this.minText = minText;
		// Dropping the format makes the next getTextAt rebuild it from the new bounds.
		format = null;
	}

	/**
	 * Sets max value text to dynamically adapt format.
	 * @param maxText
	 */
	public void setMaxText(String maxText) {
		this.maxText = maxText;
		format = null;
	}

	/**
	 * Returns values impacted by start and step at index.
	 * @param index
	 * @return current value
	 */
	public String getTextAt(int index) {
		String returnValue = "";
		// Log mode needs both bound texts, and without them the label is empty. Indexes 0 and 10
		// return the bound texts as given, so the axis has ten divisions.
		if (logScale != 0.0) {
			try {
				if (minText.trim().length() > 0 && maxText.trim().length() > 0) {
					if (index == 0) {
						returnValue = minText;
					}
					else if (index == 10) {
						returnValue = maxText;
					}
					else {
						double minValue = Double.valueOf(minText.trim()).doubleValue();
						double maxValue = Double.valueOf(maxText.trim()).doubleValue();
						// Intermediate labels interpolate geometrically: value = min^(1 -
						// index/10) * max^(index/10). For min 1, max 1000 and index 5 this is
						// about 31.6. Bounds with min <= 0 or max <= min give an empty label.
						if (minValue > 0 && maxValue > minValue) {
							double value = Math.exp(0.1 * index * Math.log(maxValue)
									+ (10 - index) * 0.1 * Math.log(minValue));
							returnValue = Double.toString(value);
							if (minText.toLowerCase().indexOf("e") >= 0 || maxText.toLowerCase().indexOf("e") >= 0) {
								if (format == null) {
									String pattern = "0";
									String unsignedMin = minText.trim();
									String unsignedMax = maxText.trim();
									if (unsignedMin.trim().startsWith("-")) {
										unsignedMin = unsignedMin.substring(1);
									}
									if (unsignedMax.trim().startsWith("-")) {
										unsignedMax = unsignedMax.substring(1);
									}
									int nDigits = 0;
									if (unsignedMin.indexOf(".") >= 0 && unsignedMin.toLowerCase().indexOf("e") >= 0) {
										// Fraction digits are counted between the point and the
										// exponent. For 1.25e3 this gives 2 and the pattern 0.##E0
										// with exactly two fraction digits.
										nDigits = unsignedMin.toLowerCase().indexOf("e") - unsignedMin.indexOf(".") - 1;
									}
									if (unsignedMax.indexOf(".") >= 0 && unsignedMax.toLowerCase().indexOf("e") >= 0) {
										int n = unsignedMax.toLowerCase().indexOf("e") - unsignedMax.indexOf(".") - 1;
										nDigits = java.lang.Math.max(nDigits, n);
									}
									if (nDigits > 0) {
										pattern = pattern + ".";
									}
									for (int i = nDigits; i > 0; i--) {
										pattern = pattern + "#";
									}
									pattern = pattern + "E0";
									format = new DecimalFormat(pattern);
									format.setMinimumFractionDigits(nDigits);
									format.setMaximumFractionDigits(nDigits);
									format.setGroupingUsed(false);
								}
							}
							else {
								if (format == null) {
									format = NumberFormat.getInstance();
									String unsignedMin = minText.trim();
									String unsignedMax = maxText.trim();

									if (unsignedMin.trim().startsWith("-")) {
										unsignedMin = unsignedMin.substring(1);
									}
									if (unsignedMax.trim().startsWith("-")) {
										unsignedMax = unsignedMax.substring(1);
									}
									int nDigits = 0;

									if (unsignedMin.indexOf(".") >= 0) {
										nDigits = unsignedMin.length() - (unsignedMin.indexOf(".") + 1);
										digits = unsignedMin.indexOf(".");
									}
									else {
										digits = unsignedMin.length();
									}

									if (unsignedMax.indexOf(".") >= 0) {
										int n = unsignedMax.length() - (unsignedMax.indexOf(".") + 1);
										nDigits = java.lang.Math.max(nDigits, n);
										digits = java.lang.Math.max(digits, unsignedMax.indexOf("."));
									}
									else {
										digits = java.lang.Math.max(digits, unsignedMax.length());
									}
									format.setMinimumFractionDigits(0);
									// Fraction digits never fall below the default of the locale
									// format, which also chooses the decimal separator.
									format.setMaximumFractionDigits(java.lang.Math.max(nDigits, format.getMaximumFractionDigits()));
									format.setGroupingUsed(false);
								}

							}
							returnValue = format.format(value);
						}
					}
				}
			}
			catch (Exception e) {
				System.out.println("!!ERROR in gunit.getUnitAt() for LOG displaying curves!");
			}
			return returnValue;
		}
		// With both bounds set, integral is recomputed from their texts and overrides the value
		// from load. A non-numeric bound throws out of this method here, since only the log branch
		// catches.
		if (minText.trim().length() > 0 && maxText.trim().length() > 0) {
			integral = isIntegralText(minText.trim()) & isIntegralText(maxText.trim());
		}
		if (minText.trim().length() > 0 && maxText.trim().length() > 0) {
			if (integral) {
				// The cached format is rebuilt only after setMinText or setMaxText. Changing
				// logScale, start or step alone keeps the old format.
				if (format == null) {
					format = NumberFormat.getInstance();
					String unsignedMin = minText.trim();
					String unsignedMax = maxText.trim();

					if (unsignedMin.trim().startsWith("-")) {
						unsignedMin = unsignedMin.substring(1);
					}
					if (unsignedMax.trim().startsWith("-")) {
						unsignedMax = unsignedMax.substring(1);
					}
					digits = java.lang.Math.max(unsignedMin.length(), unsignedMax.length());
					format.setGroupingUsed(false);
				}
			}
			else {
				if (minText.toLowerCase().indexOf("e") >= 0 || maxText.toLowerCase().indexOf("e") >= 0) {
					if (format == null) {
						String pattern = "0";
						String unsignedMin = minText.trim();
						String unsignedMax = maxText.trim();
						if (unsignedMin.trim().startsWith("-")) {
							unsignedMin = unsignedMin.substring(1);
						}
						if (unsignedMax.trim().startsWith("-")) {
							unsignedMax = unsignedMax.substring(1);
						}
						int nDigits = 0;
						if (unsignedMin.indexOf(".") >= 0 && unsignedMin.toLowerCase().indexOf("e") >= 0) {
							nDigits = unsignedMin.toLowerCase().indexOf("e") - unsignedMin.indexOf(".") - 1;
						}
						if (unsignedMax.indexOf(".") >= 0 && unsignedMax.toLowerCase().indexOf("e") >= 0) {
							int n = unsignedMax.toLowerCase().indexOf("e") - unsignedMax.indexOf(".") - 1;
							nDigits = java.lang.Math.max(nDigits, n);
						}
						if (nDigits > 0) {
							pattern = pattern + ".";
						}
						for (int i = nDigits; i > 0; i--) {
							pattern = pattern + "#";
						}
						pattern = pattern + "E0";
						format = new DecimalFormat(pattern);
						format.setMinimumFractionDigits(nDigits);
						format.setMaximumFractionDigits(nDigits);
						format.setGroupingUsed(false);
					}
				}
				else {
					if (format == null) {
						format = NumberFormat.getInstance();
						String unsignedMin = minText.trim();
						String unsignedMax = maxText.trim();

						if (unsignedMin.trim().startsWith("-")) {
							unsignedMin = unsignedMin.substring(1);
						}
						if (unsignedMax.trim().startsWith("-")) {
							unsignedMax = unsignedMax.substring(1);
						}
						int nDigits = 0;

						if (unsignedMin.indexOf(".") >= 0) {
							nDigits = unsignedMin.length() - (unsignedMin.indexOf(".") + 1);
							digits = unsignedMin.indexOf(".");
						}
						else {
							digits = unsignedMin.length();
						}

						if (unsignedMax.indexOf(".") >= 0) {
							int n = unsignedMax.length() - (unsignedMax.indexOf(".") + 1);
							nDigits = java.lang.Math.max(nDigits, n);
							digits = java.lang.Math.max(digits, unsignedMax.indexOf("."));
						}
						else {
							digits = java.lang.Math.max(digits, unsignedMax.length());
						}
						format.setMinimumFractionDigits(0);
						format.setMaximumFractionDigits(java.lang.Math.max(nDigits, format.getMaximumFractionDigits()));
						format.setGroupingUsed(false);
					}
				}
			}
			double value = start + step * index;
			// Once the value reaches the limit, limitValue is shown instead. For start 0, step
			// 0.5, limit 2 and limitValue 2.5, index 4 shows 2.5.
			if (hasLimit && value >= limit) {
				value = limitValue;
			}
			returnValue = format.format(value);
		}
		else {
			if (integral) {
				// Without bounds, integral labels use int arithmetic on startInt and stepInt.
				int value = startInt + index * stepInt;
				if (hasLimit && value >= limit) {
					value = (int) limitValue;
				}
				returnValue = String.valueOf(value);
			}
			else {
				if (format == null) {
					// The fraction digits come from the plain decimal text of step, so step 0.25
					// gives 2.
					String stepText = new java.math.BigDecimal(String.valueOf(step)).toPlainString();
					int nDigits = stepText.length() - stepText.indexOf('.') - 1;
					format = NumberFormat.getInstance();
					format.setMinimumFractionDigits(0);
					format.setMaximumFractionDigits(java.lang.Math.max(nDigits, format.getMaximumFractionDigits()));
					format.setGroupingUsed(false);

				}
				double value = start + step * index;
				if (hasLimit && value >= limit) {
					value = limitValue;
				}
				returnValue = format.format(value);
			}
		}
		return returnValue;
	}

	/**
	 * Paints the graphic element.
	 * @param g Graphics context
	 * @param scaleX X scaling factor
	 * @param scaleY Y scaling factor
	 * @param originX Coordinate system X origin
	 * @param originY Coordinate system Y origin
	 * @param deltaX Coordinate system X shifting
	 * @param deltaY Coordinate system Y shifting
	 * @param clipMinX X clipping bounds
	 * @param clipMaxX X clipping bounds
	 * @param fg Drawing color
	 * @param graphicsOriginX Graphical starting abscissa
	 * @param graphicsOriginY Graphical lowest ordinate
	 * @param width Graphic dimension
	 * @param height Graphic dimension
	 */
	@Override
	public void paint(Graphics g, double scaleX, double scaleY, int originX, int originY, double deltaX, double deltaY, double clipMinX, double clipMaxX, Color fg, int graphicsOriginX, int graphicsOriginY, int width, int height) {
	}

	/**
	 * @return info for debugging
	 */
	@Override
	public String toString() {
		return getClass().getName() + " " + label + " Start Point=" + start + " Step=" + step;
	}	
}
