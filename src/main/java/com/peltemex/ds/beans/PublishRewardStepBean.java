/*
 * Declares an empty Serializable type with no fields or methods, so its instances carry no data of
 * their own.
 */
package com.peltemex.ds.beans;

import java.io.Serializable;

public class PublishRewardStepBean  implements Serializable{
}
