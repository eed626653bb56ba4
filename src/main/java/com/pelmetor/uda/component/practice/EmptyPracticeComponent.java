/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.pelmetor.uda.component.practice;

class EmptyPracticeComponent {}
