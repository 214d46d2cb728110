package watering.Batt;

/**
 * Starter module: the app keeps no process state here.
 */
public class starter {
/**
 * Nothing to set up for the process.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
