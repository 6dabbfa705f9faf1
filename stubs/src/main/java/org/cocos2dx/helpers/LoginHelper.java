/* Plain stand-in for the engine's login helper: only its type is named. */
package org.cocos2dx.helpers;

public class LoginHelper {
}
