/*
 * Adds nothing to PermissionResultActivity; all its behavior is inherited.
 */
package com.welreria.clashbaselayoutswithlink.startup;

import c.c.a.permission.PermissionResultActivity;

public class Activity_map_details extends PermissionResultActivity
{

}
