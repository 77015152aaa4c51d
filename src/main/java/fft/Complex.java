/*
 * Immutable complex number whose real and imaginary parts are set once in the constructor.
 */
package fft;

/**
 * A complex number for the recorder's FFT.
 */
public final class Complex {
    public final double real;
    public final double imag;

    public Complex(double real, double imag) {
        this.real = real;
        this.imag = imag;
    }
}
