/*
 * Does linear interpolation in one dimension with getY over x and y, and bilinear interpolation in
 * two dimensions with getZ over axes x and y and grid z. It keeps references to the arrays it is
 * given and expects the axes in ascending order. Points outside an axis take the value at the
 * nearest edge.
 */
package com.zalbevan.pricing.common;

public class InterPolation {
    
    private double[] _x;
    private double[] _y;
    private double[][] _z;

      
    public InterPolation(double[] x, double[] y) {
        this._x = x;
        this._y = y;
    }
    
    public InterPolation(double[] x,double[] y,double[][] z) {
        this._x = x;
        this._y = y;
        this._z = z;
    }
    
    /**
     * Finds the first vertex at or above x and interpolates from the vertex before it. An x at or
     * below the first vertex returns the first y. For example, x {1,2} with y {0.02,0.03} at x =
     * 1.5 gives 0.025. An empty x array returns 0.0.
     */
    public double getY (double x) {
        double y = 0.0;
        for (int i=0;i<_x.length;i++) {
            
            if (_x[i]>=x) {
                if (i==0)
                    y = _y[i];
                else
                    y = _y[(i-1)] + (x -_x[(i-1)]) / (_x[i] - _x[(i-1)]) * (_y[i] - _y[(i-1)]); 
                break;
            }
            // beyond the last vertex the last value is kept flat
            if (i==_x.length-1)
                y = _y[i];
        }
        return y;
    }
    
    
    
    /**
     * Needs the three-argument constructor; here y is the second axis, not a set of values. locate
     * gives the lower cell index, and a point outside an axis sets both corner indices to the same
     * edge, so the weight along that axis is 0.
     */
    public double getZ (double x,double y) {
        int i = locate(this._x, x);
        int i_ = i + 1;
        int j = locate(this._y, y);
        int j_ = j + 1;

        // locate reports val equal to list[0] as below the minimum too, which still gives index 0
        // with weight 0 and so the same value.
        if (i == _BELOW_MIN) {
            i = i_ = 0;
        } else if (i == _ABOVE_MAX) {
            i_ = i = this._x.length - 1;
        }

        if (j == _BELOW_MIN) {
            j = j_ = 0;
        } else if (j == _ABOVE_MAX) {
            j_ = j = this._y.length - 1;
        }

        double z1 = _z[i][j];
        double z2 = _z[i][j_];
        double z3 = _z[i_][j];
        double z4 = _z[i_][j_];
        double xSlope = 0;
        if (i != i_) {
            xSlope = (x - this._x[i]) / (this._x[i_] - this._x[i]);
        }
        double ySlope = 0.0;
        if (j != j_) {
            ySlope = (y - this._y[j]) / (this._y[j_] - this._y[j]);
        }
        // For example, xSlope 0.25 and ySlope 0.5 put weights of 0.375 on z1, 0.125 on z3, 0.375
        // on z2 and 0.125 on z4.
        return (1.0 - xSlope) * (1.0 - ySlope) * z1 + xSlope * (1.0 - ySlope)
                * z3 + (1.0 - xSlope) * ySlope * z2 + xSlope * ySlope * z4;
    }
    
    protected static final int _BELOW_MIN = -1;

    protected static final int _ABOVE_MAX = -2;
    /**
     * For val strictly inside the range, returns the i with list[i] <= val < list[i+1]. A null
     * list counts as below the minimum.
     */
    protected int locate(double[] list, double val) {
        if (list == null) {
            return _BELOW_MIN;
        }

        if (val <= list[0]) {
            return _BELOW_MIN;
        }

        if (val >= list[list.length - 1]) {
            return _ABOVE_MAX;
        }
        return upperBound(list, val) - 1;
    }
    /**
     * Binary search for the first index whose value is greater than val. For example, list {1,2,3}
     * with val 2.5 returns 2, so locate gives 1.
     */
    private static int upperBound(double[] list, double val) {
        int first = 0; // 定义查找区间初始下界
        int last = list.length - 1;// 定义查找区间初始上界
        int len = last - first; // 初始查找区间长度
        while (len > 0) {
            int half = len >> 1;
            
            int middle = first;
            middle += half;
            if (val < list[middle]) 
            {
                len = half;
            } else {
                first = middle;
                first++; // 缩小区间至后半部分
                len = len - half - 1;
            }
        }

        return first;
    }
}
