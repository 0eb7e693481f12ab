// Stand-in for the OPPO push SDK (com.coloros.mcssdk), which no registry here serves: the type of
// a command result; the app reads nothing from it.
package com.coloros.mcssdk.mode;

public class CommandMessage {
}
