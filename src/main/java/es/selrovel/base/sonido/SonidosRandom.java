package es.selrovel.base.sonido;

import es.selrovel.util.util.RandomUtil;

public class SonidosRandom extends SonidoBase {

    public SonidosRandom(String[] sonidos) {
        super(RandomUtil.getRandomFromArray(sonidos), -1);
    }

}
