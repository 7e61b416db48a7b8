/*
 * Runs commands as superuser by starting the su binary through Runtime.exec. exec hands the live
 * Process to the caller. execAndExit writes "exit" to su's input, waits, and reports whether su
 * ended with code 0; grant calls it with no commands to test whether su can be obtained.
 */
package com.tencent.component.utils;

import java.io.DataOutputStream;
import java.io.IOException;

public final class RootUtils
{
  private RootUtils()
  {
  }

  public static Process exec(String... commands)
    throws IOException
  {
    return performExec(commands);
  }

  public static boolean execAndExit(String... commands)
  {
    Process process = null;
    int exitValue;
    try
    {
      process = performExec(commands);
      DataOutputStream stream = new DataOutputStream(process.getOutputStream());
      // Closes the interactive shell started when no command is given, so waitFor can return.
      stream.writeBytes("exit\n");
      stream.flush();
      process.waitFor();
      exitValue = process.exitValue();
    }
    catch (Throwable e)
    {
      if (process != null)
      {
        try
        {
          process.destroy();
        }
        catch (Throwable destroyError)
        {
        }
      }
      return false;
    }
    // A missing or failing su has already returned false above; here only exit code 0 counts.
    boolean success = exitValue == 0;
    try
    {
      process.destroy();
    }
    catch (Throwable e)
    {
    }
    return success;
  }

  public static boolean grant()
  {
    return execAndExit(new String[0]);
  }

  // Runs the commands through "su -c", or a bare "su" when no command is given
  private static Process performExec(String... commands)
    throws IOException
  {
    String[] command;
    if ((commands == null) || (commands.length == 0))
    {
      command = new String[] { "su" };
    }
    else
    {
      command = new String[2 + commands.length];
      command[0] = "su";
      command[1] = "-c";
      System.arraycopy(commands, 0, command, 2, commands.length);
    }
    return Runtime.getRuntime().exec(command);
  }
}
