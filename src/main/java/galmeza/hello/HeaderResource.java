package galmeza.hello;

import jakarta.servlet.http.HttpServletRequest;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import restx.RestxRequest;

public class HeaderResource
{
  // RestxRequest lists no headers, so they are read from the servlet request underneath it.
  public Map<String, String> headers(RestxRequest req)
  {
    HttpServletRequest request = req.unwrap(HttpServletRequest.class);
    Map<String, String> headers = new LinkedHashMap<>();
    for (String name : Collections.list(request.getHeaderNames()))
    {
      headers.put(name, request.getHeader(name));
    }
    return headers;
  }
}
