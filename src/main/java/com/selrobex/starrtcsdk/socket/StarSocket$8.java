/*
 * Empty class with no fields or methods, so nothing in it runs.
 */
package com.selrobex.starrtcsdk.socket;

public class StarSocket$8 {
}
