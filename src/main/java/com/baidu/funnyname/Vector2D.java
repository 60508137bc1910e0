/*
 * Mutable 2D float vector. set and add change this instance and return it for chaining, while
 * subtract, normalize and angleBetween are static and produce new vectors or values.
 */
package com.baidu.funnyname;

public class Vector2D {
    
    private float x;
    private float y;
    
    public Vector2D() {
    }
    
    public Vector2D(Vector2D copy) {
        this.x = copy.x;
        this.y = copy.y;
    }
    
    public Vector2D(float x, float y) {
        this.x = x;
        this.y = y;
    }
    
    public float getX() {
        return x;
    }
    
    public float getY() {
        return y;
    }
    
    public float length() {
        return (float)Math.sqrt(x * x + y * y);
    }
    
    public Vector2D set(Vector2D vector) {
        x = vector.getX();
        y = vector.getY();
        return this;
    }
    
    public Vector2D set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }
    
    public Vector2D add(Vector2D other) {
        x += other.getX();
        y += other.getY();
        return this;
    }
    
    public static Vector2D subtract(Vector2D a, Vector2D b) {
        return new Vector2D(a.x - b.x, a.y - b.y);
    }
    
    /**
     * Returns the direction of b minus the direction of a, in radians and unwrapped, so the result
     * can lie anywhere between -2π and 2π. For example, a=(1,0) and b=(0,1) give π/2. A zero
     * vector counts as angle 0.
     */
    public static float angleBetween(Vector2D a, Vector2D b) {
        Vector2D an = Vector2D.normalize(a);
        Vector2D bn = Vector2D.normalize(b);
        return (float)(Math.atan2(bn.y, bn.x) - Math.atan2(an.y, an.x));
    }
    
    public static Vector2D normalize(Vector2D vector) {
        float length = vector.length();
        // A zero-length vector yields (0,0) instead of dividing by zero.
        if (length == 0)
            return new Vector2D();
        else
            return new Vector2D(vector.x / length, vector.y / length);
    }
    
    @Override
    public String toString() {
        return String.format("(%.4f, %.4f)", x, y);
    }
}
