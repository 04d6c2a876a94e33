/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.valmeto.pcsf.common.utilities;

class HubServiceOptionHelper$1 {
}
