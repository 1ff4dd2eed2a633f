// Stand-in for the weather mod: the client's weather.
package dev.protomanly.pmweather.event;

import dev.protomanly.pmweather.weather.WeatherHandler;

public class GameBusClientEvents {
    public static WeatherHandler weatherHandler;
}
