/*
 * Empty Serializable type with no mapped fields, kept through code shrinking by @Keep.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.reelsmodels;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserDetailModel implements Serializable {
}
