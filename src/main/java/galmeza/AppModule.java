package galmeza;

public class AppModule
{
  // The package RESTX scans for this app's components, published as "restx.app.package".
  public String appPackage()
  {
    return "galmeza";
  }
}
