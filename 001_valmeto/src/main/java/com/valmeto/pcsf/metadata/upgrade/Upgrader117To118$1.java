/*
 * Empty package-private class with no fields, methods or behavior.
 */
package com.valmeto.pcsf.metadata.upgrade;

class Upgrader117To118$1
{
}
