/*
 * Builds, once at class load, a table that turns each listed constant of com.appbrain.p.q.i into a
 * case number from 1 to 8.
 */
package com.appbrain.s;

// Maps each constant of com.appbrain.p.q.i (1-based) to its case index in a switch.
final class a_2 {
      /**
       * Sized by the array d() returns; slots for unlisted constants stay 0.
       */
      static final int[] a = new int[com.appbrain.p.q.i.d().length];
      static {
            // Each store has its own try, so a NoSuchFieldError for one constant still leaves the
            // others mapped.
            try {
                  a[com.appbrain.p.q.i.f-1] = 1;
            } catch(NoSuchFieldError ignored) { }
            try {
                  a[com.appbrain.p.q.i.b-1] = 2;
            } catch(NoSuchFieldError ignored) { }
            try {
                  a[com.appbrain.p.q.i.e-1] = 3;
            } catch(NoSuchFieldError ignored) { }
            try {
                  a[com.appbrain.p.q.i.g-1] = 4;
            } catch(NoSuchFieldError ignored) { }
            try {
                  a[com.appbrain.p.q.i.c-1] = 5;
            } catch(NoSuchFieldError ignored) { }
            try {
                  a[com.appbrain.p.q.i.d-1] = 6;
            } catch(NoSuchFieldError ignored) { }
            try {
                  a[com.appbrain.p.q.i.h-1] = 7;
            } catch(NoSuchFieldError ignored) { }
            try {
                  // If i held 3, a[2] would become 8.
                  a[com.appbrain.p.q.i.i-1] = 8;
            } catch(NoSuchFieldError ignored) { }
      }
}
