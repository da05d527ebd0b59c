/*
 * Stand-in for the recorder's diagnostics service (TCP 5020), which HdiGUI talks to through
 * SocketConnection: one command line in, one reply line out. It keeps the state the pages read and
 * set: the variant, the I/O boards and their calibration, relay and analogue outputs, event inputs,
 * the diagnostic mode and the touch calibration; the date and time come from this machine's clock.
 * Usage: java hdistub.HdiStub [port [variant]]   (default 5020 6180A, listening on 127.0.0.1 only)
 */
package hdistub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HdiStub
{
    public String variant;
    public String touchCal = "40,30,280,210,40,30,280,210,160,120";
    public String oldTouchCal = touchCal;
    public boolean touchCalibrated = true;
    public String diagMode = "0";
    /** Board type and calibration state by "board,position"; absent means NONE. */
    public final Map<String, String> boards = new HashMap<>();
    public final Map<String, String> calStat = new HashMap<>();
    /** Relay outputs by "position,relay", analogue outputs by "position,channel,kind", events by "position,input". */
    public final Map<String, String> outputs = new HashMap<>();

    public HdiStub(String variant)
    {
        this.variant = variant;
        // board 1 holds the input cards, board 2 the option cards
        for (int p = 1; p <= 8; p++)
            boards.put("1," + p, p <= 4 ? "AI_6" : "NONE");
        boards.put("2,1", "3_RELAY");
        boards.put("2,2", "AO_2");
        boards.put("2,3", "EVENT_IP");
        boards.put("2,4", "4_RELAY");
        boards.put("2,5", "1_RELAY");
        boards.put("2,7", "AI_6");
        boards.put("2,9", "EVENT_IP");
        for (String k : boards.keySet())
            calStat.put(k, "Good");
        calStat.put("1,4", "Bad");
        reset();
    }

    /** Outputs go back to de-energised / zero, event inputs to a fixed pattern. */
    public void reset()
    {
        outputs.clear();
        diagMode = "0";
        for (Map.Entry<String, String> e : boards.entrySet())
        {
            if (!e.getKey().startsWith("2,"))
                continue;
            String pos = e.getKey().substring(2), type = e.getValue();
            if (type.endsWith("_RELAY"))
                for (int r = 1; r <= type.charAt(0) - '0'; r++)
                    outputs.put("RLY " + pos + "," + r, "1");
            else if (type.equals("AO_2"))
                for (int ch = 1; ch <= 2; ch++)
                    for (int k = 0; k <= 1; k++)
                        outputs.put("ANA " + pos + "," + ch + "," + k, "0");
            else if (type.equals("EVENT_IP"))
                for (int n = 1; n <= 6; n++)
                    outputs.put("EVT " + pos + "," + n, (n % 2 == 1) ? "ON" : "OFF");
        }
    }

    /** Answers one command line. */
    public synchronized String answer(String line)
    {
        line = line.trim();
        if (line.startsWith("%PR "))
            return read(line.substring(4).trim());
        if (line.startsWith("%LE "))
        {
            String s = line.substring(4).trim();
            int eq = s.indexOf("='");
            if (eq < 0 || !s.endsWith("'"))
                return "ERROR";
            return write(s.substring(0, eq), s.substring(eq + 2, s.length() - 1));
        }
        if (line.startsWith("%TE "))
        {
            String t = line.substring(4).trim();
            return (t.equals("\"SERIAL_COMMS_0\"") || t.equals("\"SERIAL_COMMS_1\"")) ? "PASS" : "FAIL";
        }
        if (line.startsWith("%TOUCH "))
            return touch(line.substring(7).trim());
        if (line.equals("%RESET"))
        {
            reset();
            return "*";
        }
        return "ERROR";
    }

    private String read(String key)
    {
        String name = name(key), args = args(key);
        switch (name)
        {
            case "_STARTUP_MODE": return "0";
            case "_VARIANT": return variant;
            case "_TOUCH_STAT": return touchCalibrated ? "CAL" : "UNCAL";
            case "_VER_PHOENIX": return "3.1.2";
            case "_MEM_DRAM": return "64MB";
            case "_MEM_SRAM": return "2MB";
            case "_MEM_FLASH": return "128MB";
            case "_MAC_ADDR": return "02005E10203A";
            case "_DATE": return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
            case "_TIME": return new SimpleDateFormat("HH:mm:ss").format(new Date());
            case "_BAT_STATE": return "Good";
            case "_FLAP_UNLOCK": return "FITTED";
            case "_IO_TYPE": return boards.getOrDefault(args, "NONE");
            case "_IO_CAL_STAT": return calStat.getOrDefault(args, "NONE");
            case "_IO_DIAG_MODE": return diagMode;
        }
        String v = outputs.get(output(name, args));
        return (v != null) ? v : "ERROR";
    }

    private String write(String key, String value)
    {
        String name = name(key), args = args(key);
        if (name.equals("_IO_DIAG_MODE"))
        {
            diagMode = value;
            return "*";
        }
        // only outputs of fitted boards (and simulated event inputs) can be set
        String k = output(name, args);
        if (k == null || !outputs.containsKey(k))
            return "ERROR";
        outputs.put(k, value);
        return "*";
    }

    /** "_IO_RLY_OP" with "2,u,r" gives "RLY u,r"; other names give null. */
    private static String output(String name, String args)
    {
        if (!args.startsWith("2,"))
            return null;
        String rest = args.substring(2);
        switch (name)
        {
            case "_IO_RLY_OP": return "RLY " + rest;
            case "_IO_ANA_OP": return "ANA " + rest;
            case "_IO_EVT_IP": return "EVT " + rest;
        }
        return null;
    }

    private String touch(String arg)
    {
        if (arg.equals("UNCAL"))
        {
            oldTouchCal = touchCal;
            touchCalibrated = false;
        }
        else if (arg.equals("OLDCAL"))
        {
            touchCal = oldTouchCal;
            touchCalibrated = true;
        }
        else
        {
            String[] v = arg.split(",");
            if (v.length != 10)
                return "ERROR";
            for (String n : v)
                if (!n.trim().matches("-?\\d+"))
                    return "ERROR";
            touchCal = arg;
            touchCalibrated = true;
        }
        return "*";
    }

    private static String name(String key)
    {
        int i = key.indexOf('(');
        return (i < 0) ? key : key.substring(0, i);
    }

    private static String args(String key)
    {
        int i = key.indexOf('('), j = key.lastIndexOf(')');
        return (i < 0 || j < i) ? "" : key.substring(i + 1, j).replace(" ", "");
    }

    private void serve(Socket s)
    {
        try (Socket c = s;
             BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream()));
             PrintWriter out = new PrintWriter(c.getOutputStream(), true))
        {
            String line;
            while ((line = in.readLine()) != null)
            {
                String reply = answer(line);
                System.out.println(line + " -> " + reply);
                out.println(reply);
            }
        }
        catch (IOException e)
        {
            System.out.println("connection closed: " + e);
        }
    }

    public static void main(String[] args) throws IOException
    {
        int port = (args.length > 0) ? Integer.parseInt(args[0]) : 5020;
        HdiStub stub = new HdiStub((args.length > 1) ? args[1] : "6180A");
        ServerSocket server = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
        System.out.println("HdiStub on 127.0.0.1:" + port + ", variant " + stub.variant);
        for (;;)
        {
            Socket s = server.accept();
            new Thread(() -> stub.serve(s)).start();
        }
    }
}
