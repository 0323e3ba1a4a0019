package galmeza;

import com.google.common.base.Optional;

import restx.server.Jetty11WebServer;
import restx.server.WebServer;

public class AppServer
{
  public static final String WEB_INF_LOCATION = "src/main/webapp/WEB-INF/web.xml";
  public static final String WEB_APP_LOCATION = "src/main/webapp";
  
  public static void main(String[] args)
    throws Exception
  {
    int port = Integer.parseInt(Optional.fromNullable(System.getenv("PORT")).or("8080"));
    newServer(port).startAndAwait();
  }
  
  // Paths are relative to the repo root. Dev mode would recompile the sources with RESTX's
  // annotation processors, which regenerate the hand-written machines, so prod is the default.
  public static WebServer newServer(int port)
  {
    System.setProperty("restx.mode", System.getProperty("restx.mode", "prod"));
    return new Jetty11WebServer(WEB_INF_LOCATION, WEB_APP_LOCATION, port, "0.0.0.0");
  }
}
