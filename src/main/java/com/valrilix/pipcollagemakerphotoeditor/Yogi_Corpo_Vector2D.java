/*
 * Mutable 2D float vector. The static helpers return new vectors, while add and set change this
 * vector in place and return it for chaining.
 */
package com.valrilix.pipcollagemakerphotoeditor;

public class Yogi_Corpo_Vector2D {

	private float x;
	private float y;

	public Yogi_Corpo_Vector2D(float newX, float newY) {
		this.x = newX;
		this.y = newY;
	}

	public Yogi_Corpo_Vector2D(Yogi_Corpo_Vector2D other) {
		this.x = other.x;
		this.y = other.y;
	}

	public static float getDistance(Yogi_Corpo_Vector2D a, Yogi_Corpo_Vector2D b) {
		return subtract(a, b).getLength();
	}

	/**
	 * A zero-length vector returns (0,0) instead of dividing by zero.
	 */
	public static Yogi_Corpo_Vector2D getNormalized(Yogi_Corpo_Vector2D v) {
		float length = v.getLength();

		return length == 0
				? new Yogi_Corpo_Vector2D(length, length)
				: new Yogi_Corpo_Vector2D(v.x / length, v.y / length);
	}

	/**
	 * Returns the difference of the two direction angles in radians, without wrapping, so the
	 * result lies between -2π and 2π. For example, a=(1,0) and b=(0,1) give π/2. Normalizing first
	 * does not change the atan2 angles.
	 */
	public static float getSignedAngleBetween(Yogi_Corpo_Vector2D a, Yogi_Corpo_Vector2D b) {
		a = getNormalized(a);
		b = getNormalized(b);
		return (float) (Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x));
	}

	public static Yogi_Corpo_Vector2D subtract(Yogi_Corpo_Vector2D a, Yogi_Corpo_Vector2D b) {
		return new Yogi_Corpo_Vector2D(a.x - b.x, a.y - b.y);
	}

	public Yogi_Corpo_Vector2D add(Yogi_Corpo_Vector2D other) {
		x += other.getX();
		y += other.getY();
		return this;
	}

	public float getLength() {
		return (float) Math.sqrt(x * x + y * y);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public Yogi_Corpo_Vector2D set(float newX, float newY) {
		this.x = newX;
		this.y = newY;
		return this;
	}

	public Yogi_Corpo_Vector2D set(Yogi_Corpo_Vector2D other) {
		this.x = other.getX();
		this.y = other.getY();
		return this;
	}

	@Override
	public String toString() {
		return String.format("(%.4f, %.4f)", x, y);
	}
}
